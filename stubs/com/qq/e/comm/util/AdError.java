// Stand-in for the ad SDK's error type (the SDK cannot be had here); the stand-in ads never fail.
package com.qq.e.comm.util;

/**
 * Empty here; the SDK's AdError carries an error code and a message.
 */
public class AdError {
}
