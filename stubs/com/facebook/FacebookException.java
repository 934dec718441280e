// Stand-in for the Facebook SDK, which can't be had here.
package com.facebook;

public class FacebookException extends RuntimeException {
}
