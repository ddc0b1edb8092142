/*
 * Container for event types; IdentityEvent carries one state string fixed at construction.
 */
package com.torsano.jalrevio.models;

public class MessageEvent {
    /**
     * Has no setter, so its state cannot change once created.
     */
    public static class IdentityEvent {
        private String state;

        public IdentityEvent(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }
}
