/*
 * Event object posted on EventBus between screens. The state code says what happened, and message
 * carries optional text.
 */
package com.evnoto.stepenergy.model;

/**
 * ClassName :  EventMessage
 * Description : EventBus 消息 (not Gson). state 1 = push received (MyReceiver), 2 = bank card
 * changed (BankCardActivity), 3 = real name changed (RealNameActivity).
 */
public class EventMessage {

    private int state;
    private String message;

    /**
     * Leaves message null, so receivers that read getMessage must allow for that.
     */
    public EventMessage(int state) {
        this.state = state;
    }

    public EventMessage(int state, String message) {
        this.state = state;
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
