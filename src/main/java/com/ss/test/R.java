package com.ss.test;

/**
 * Automatically generated file. Do not modify!
 */
public final class R {
  private R() {}
}
