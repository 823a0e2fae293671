package com.dratetor.language.loader;

public final class R {
    private R() {
    }
}
