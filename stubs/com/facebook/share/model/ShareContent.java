// Stand-in for the Facebook SDK, which can't be had here.
package com.facebook.share.model;

public abstract class ShareContent {
}
