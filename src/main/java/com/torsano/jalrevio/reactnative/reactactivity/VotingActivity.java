package com.torsano.jalrevio.reactnative.reactactivity;

/**
 * RN page: Community voting (vote list, or one vote when the intent carries id and type detail).
 */
public class VotingActivity extends ReactPageActivity {
    @Override
    protected String defaultKeyPage() {
        return "voting";
    }
}
