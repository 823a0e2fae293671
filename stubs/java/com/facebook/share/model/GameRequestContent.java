/*
 * Stand-in for the Facebook SDK's GameRequestContent (com.facebook:facebook-share, an AAR not on
 * Maven Central): a game request (invite) to friends, to the recipients given or else to the
 * friends the filter picks.
 */
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class GameRequestContent {

    /**
     * Only APP_NON_USERS exists in this stub, whereas the SDK's Filters also has APP_USERS.
     */
    public enum Filters {
        APP_NON_USERS
    }

    /**
     * Only SEND exists in this stub, whereas the SDK's ActionType also has ASKFOR and TURN.
     */
    public enum ActionType {
        SEND
    }

    private final String message;
    private final String title;
    private final Filters filters;
    private final List<String> recipients;
    private final ActionType actionType;
    private final String objectId;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        title = builder.title;
        filters = builder.filters;
        recipients = builder.recipients;
        actionType = builder.actionType;
        objectId = builder.objectId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("title", title);
        bundle.putString("filters", filters == null ? null : filters.name());
        if (recipients != null) {
            bundle.putStringArrayList("to", new ArrayList<>(recipients));
        }
        bundle.putString("action_type", actionType == null ? null : actionType.name());
        bundle.putString("object_id", objectId);
        return bundle;
    }

    public static final class Builder {
        private String message;
        private String title;
        private Filters filters;
        private List<String> recipients;
        private ActionType actionType;
        private String objectId;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setFilters(Filters filters) {
            this.filters = filters;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
