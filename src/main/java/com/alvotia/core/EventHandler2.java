/*
 * Adapts BaseHandler for EventBatch by sending each of its two handle overloads to an abstract
 * method that subclasses implement.
 */
package com.alvotia.core;

public abstract class EventHandler2 extends BaseHandler<EventBatch> {

  public EventHandler2(BaseComponent component) {
    super(component);
  }

  @Override
  public void handle(EventBatch event) {
    // Batches go to handleApi.
    handleApi(event);
  }

  @Override
  public void handle(SdkError error) {
    // Errors go to handleTransaction.
    handleTransaction(error);
  }

  public abstract void handleApi(EventBatch event);
  public abstract void handleTransaction(SdkError error);
}
