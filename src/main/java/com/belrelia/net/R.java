package com.belrelia.net;

public final class R {
    private R() {
    }

}
