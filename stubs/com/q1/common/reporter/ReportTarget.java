/*
 * Stand-in for the maker's common library (com.q1.common): the analytics servers an event goes to.
 */
package com.q1.common.reporter;

public enum ReportTarget {
    BC_USER, THINKING_SDK
}
