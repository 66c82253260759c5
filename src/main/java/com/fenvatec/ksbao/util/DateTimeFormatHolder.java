/*
 * Supplies each thread its own lazily created "yyyy/MM/dd HH:mm:ss" SimpleDateFormat.
 */
package com.fenvatec.ksbao.util;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal {
  @Override
  protected final Object initialValue() {
    return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
  }
}
