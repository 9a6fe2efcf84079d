package com.alvotia.core;

public abstract class EventHandler2 extends BaseHandler<ApiResult> {

  public EventHandler2(BaseComponent component) {
    super(component);
  }

  @Override
  public void handle(ApiResult event) {
    handleApi(event);
  }

  @Override
  public void handle(SdkError error) {
    handleTransaction(error);
  }

  public abstract void handleApi(ApiResult event);
  public abstract void handleTransaction(SdkError error);
}
