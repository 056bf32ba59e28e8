// Stand-in for an ads-SDK internal (not served here): a holder for one Message.
package com.google.android.gms.internal.ads;

import android.os.Message;

/**
 * Message holder handed out by po.e() and taken back by po.d().
 */
public final class Wn {
    public Message a;
}
