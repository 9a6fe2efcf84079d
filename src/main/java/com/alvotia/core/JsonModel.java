/*
 * Mutable pair of ints that converts to and from IntPair and, through IntRangeJson, to and from
 * JSON.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class JsonModel implements JsonModel2{
    public int primary;
    public int secondary;

    public JsonModel(IntPair pairKey){
        this.primary = (pairKey.getFirst());
        this.secondary = (pairKey.getSecond());
    }

    public IntPair toRecord(){
        return new IntPair(this.primary,this.secondary);
    }

    @Override public JSONObject toJson() throws AlvotiaException2{
        return IntRangeJson.toJson(this);
    }

    /**
     * Runs the no-argument constructor, then fills the fields from the JSON; an AlvotiaException2
     * from parsing propagates out of the constructor.
     */
    public JsonModel(JSONObject json) throws AlvotiaException2{
        this();
        fromJson(json);
    }

    @Override public void fromJson(JSONObject json) throws AlvotiaException2{

        IntRangeJson.fromJson(this,json);
    }

    public JsonModel(){
    }

}
