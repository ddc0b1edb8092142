package com.torsano.jalrevio.models;

public class MessageEvent {
    public static class IdentityEvent {
        private String state;

        public String getState() {
            return state;
        }
    }
}
