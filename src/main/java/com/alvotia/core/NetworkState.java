/*
 * Holds one snapshot of the device's network: a numeric type (1–4), a connection state (5–7),
 * optional Wi-Fi or mobile details and a timestamp. The static factories fill the fields for one
 * kind of network, and the no-argument constructor leaves type 1 and state 5. toMap turns the
 * snapshot into a serializable map. It emits only the fields that carry a value and translates the
 * numeric codes into KeyStrings2 and StringConstants5 constants. equals and hashCode compare every
 * field including the timestamp, whereas isSameAs leaves the timestamp out so that readings taken
 * at different times can be compared.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkState implements Marker4
{
    private int networkType;
    private int connectionState;
    private String ssid;
    private List<String> capabilities;
    private String bssid;
    private int subtype;
    private long timestamp;

    /**
     * The defaults are type 1 and state 5, which toMap reports as NONE and UNKNOWN. subtype stays
     * 0 and is therefore omitted from toMap.
     */
    public NetworkState()
    {
        this.networkType = 1;
        this.connectionState = 5;
    }

    public static NetworkState ofState(int networkType, int connectionState)
    {
        NetworkState model = new NetworkState();
        model.networkType = networkType;
        model.connectionState = connectionState;

        return model;
    }

    /**
     * Builds a Wi-Fi snapshot (type 2); bssid and capabilities stay null.
     */
    public static NetworkState ofWifi(int connectionState, String ssid, int subtype)
    {
        NetworkState model = new NetworkState();
        model.networkType = 2;
        model.connectionState = connectionState;
        model.ssid = ssid;
        model.subtype = subtype;

        return model;
    }

    /**
     * Builds a mobile snapshot (type 3) with a capability list; subtype stays 0, so toMap leaves
     * it out.
     */
    public static NetworkState ofMobile(int connectionState, String ssid, List<String> capabilities)
    {
        NetworkState model = new NetworkState();
        model.networkType = 3;
        model.connectionState = connectionState;
        model.bssid = ssid;
        model.capabilities = capabilities;

        return model;
    }

    public int getNetworkType()
    {
        return networkType;
    }

    /**
     * Any type other than 1, 2 or 3 falls through to BLUETOOTH. toMap differs: it names only 4 and
     * writes no type key for other values.
     */
    private String networkTypeName()
    {
        if(networkType == 1)
        {
            return "NONE";
        }

        if(networkType == 2)
        {
            return "WIFI";
        }

        if(networkType == 3)
        {
            return "MOBILE";
        }

        return "BLUETOOTH";
    }

    /**
     * Any state other than 5 or 6 yields DISCONNECTED; for example, both 7 and 0 do.
     */
    private String connectionStateName()
    {
        if(connectionState == 5)
        {
            return "UNKNOWN";
        }
        else if(connectionState == 6)
        {
            return "CONNECTED";
        }

        return "DISCONNECTED";
    }

    public String getSsid()
    {
        return ssid;
    }

    public List<String> getCapabilities()
    {
        return capabilities;
    }

    public String getBssid()
    {
        return bssid;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Compares the same fields as equals except timestamp, so two readings of the same network
     * taken at different times match here but not in equals.
     */
    public boolean isSameAs(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkState that = (NetworkState) o;

        if (networkType != that.networkType) return false;
        if (connectionState != that.connectionState) return false;
        if (subtype != that.subtype) return false;
        if (ssid != null ? !ssid.equals(that.ssid) : that.ssid != null)
            return false;
        if (capabilities != null ? !capabilities.equals(that.capabilities) : that.capabilities != null)
            return false;
        return !(bssid != null ? !bssid.equals(that.bssid) : that.bssid != null);

    }

    public Map<String, Serializable> toMap()
    {
        Map<String, Serializable> map = new HashMap<>();

        // A subtype of 0 (the default) or below is treated as absent.
        if(subtype > 0)
        {
            map.put(StringConstantsTwo.SUBTYPE_KEY, subtype);
        }

        if(!ValidationUtils.isEmpty(ssid))
        {
            map.put(StringConstantsTwo.SSID_KEY, ssid);
        }

        if(!ValidationUtils.isEmpty(bssid))
        {
            map.put(StringConstantsTwo.BSSID_KEY, bssid);
        }

        if(!ValidationUtils.isEmptyCollection(capabilities))
        {
            // Copies the list into a new ArrayList so the map holds a Serializable value separate
            // from the caller's List.
            map.put(StringConstantsTwo.CAPABILITIES_KEY, new ArrayList<>(capabilities));
        }

        // Types outside 1–4 put no network-type key at all; for example, type 9 yields a map
        // without one.
        switch (networkType)
        {
            case 1:
                map.put(StringConstantsTwo.NETWORK_TYPE_KEY, KeyStrings2.NONE);
                break;
            case 2:
                map.put(StringConstantsTwo.NETWORK_TYPE_KEY, KeyStrings2.WIFI);
                break;
            case 3:
                map.put(StringConstantsTwo.NETWORK_TYPE_KEY, KeyStrings2.MOBILE);
                break;
            case 4:
                map.put(StringConstantsTwo.NETWORK_TYPE_KEY, KeyStrings2.BLUETOOTH);
                break;
        }

        // Only states 5, 6 and 7 are named; any other value leaves the connection-state key out of
        // the map.
        switch (connectionState)
        {
            case 6:
                map.put(StringConstantsTwo.CONNECTION_STATE_KEY, StringConstants5.CONNECTED);
                break;
            case 7:
                map.put(StringConstantsTwo.CONNECTION_STATE_KEY, StringConstants5.DISCONNECTED);
                break;
            case 5:
                map.put(StringConstantsTwo.CONNECTION_STATE_KEY, StringConstants5.UNKNOWN);
                break;
        }

        return map;
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, timestamp included, so equal objects hash equally. The
        // 64-bit timestamp is folded into an int by XOR-ing its two halves.
        int result = networkType;
        result = 31 * result + connectionState;
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        result = 31 * result + subtype;
        result = 31 * result + (capabilities != null ? capabilities.hashCode() : 0);
        result = 31 * result + (bssid != null ? bssid.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkState that = (NetworkState) o;

        if (networkType != that.networkType) return false;
        if (connectionState != that.connectionState) return false;
        if (subtype != that.subtype) return false;
        if (timestamp != that.timestamp) return false;
        if (ssid != null ? !ssid.equals(that.ssid) : that.ssid != null)
            return false;
        if (capabilities != null ? !capabilities.equals(that.capabilities) : that.capabilities != null)
            return false;
        return !(bssid != null ? !bssid.equals(that.bssid) : that.bssid != null);

    }

    public int getSubtype()
    {
        return subtype;
    }

}
