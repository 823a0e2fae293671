package com.dratetor.facebook.plugin;

public final class R {
    private R() {
    }
}
