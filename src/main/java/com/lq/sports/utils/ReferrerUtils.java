/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.lq.sports.utils;

public class ReferrerUtils {
}
