/*
 * Bundles an ordered list of guides with shared options, an overlay listener and a mode, gathered
 * through a fluent Builder and passed to final fields by build(). GuideView.show(GuideConfig)
 * copies the list and walks it one step at a time.
 */
package com.torsano.visitor.ui.view.guideview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sequence of guides shown one after another with shared options.
 */
public class GuideConfig {
    public enum Mode {
        OVERLAY_LISTENER
    }

    final List<GuideView> guides;
    final GuideOptions options;
    final GuideOverlayListener listener;
    final Mode mode;

    private GuideConfig(Builder builder) {
        guides = builder.guides;
        options = builder.options;
        listener = builder.listener;
        mode = builder.mode;
    }

    public static class Builder {
        private final List<GuideView> guides = new ArrayList<>();
        private GuideOptions options;
        private GuideOverlayListener listener;
        /**
         * OVERLAY_LISTENER is the only mode and the default.
         */
        private Mode mode = Mode.OVERLAY_LISTENER;

        /**
         * Appends in argument order, so repeated calls extend the sequence, and this order is the
         * order in which the guides are shown.
         */
        public Builder addGuides(GuideView... views) {
            guides.addAll(Arrays.asList(views));
            return this;
        }

        public Builder setOptions(GuideOptions options) {
            this.options = options;
            return this;
        }

        public Builder setListener(GuideOverlayListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public GuideConfig build() {
            return new GuideConfig(this);
        }
    }
}
