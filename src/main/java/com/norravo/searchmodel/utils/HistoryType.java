/*
 * Three constants, KEYWORD, COMPONENT and UNKNOWN, naming kinds of history entry.
 */
package com.norravo.searchmodel.utils;

public enum HistoryType {
   KEYWORD,
   COMPONENT,
   UNKNOWN
}
