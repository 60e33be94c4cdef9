/*
 * Wraps one public, mutable boolean, completed, which the constructor sets.
 */
package com.evnoto.stepenergy.model.event;

public class OnewayCloseBean {

    public boolean completed;

    public OnewayCloseBean(boolean completed) {
        this.completed = completed;
    }
}
