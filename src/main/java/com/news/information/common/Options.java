/*
 * Declares an empty public class with no fields or methods.
 */
package com.news.information.common;

public class Options {
}
