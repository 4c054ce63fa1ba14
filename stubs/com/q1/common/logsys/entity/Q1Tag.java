/*
 * Stand-in for the maker's common library (com.q1.common): the log tags this SDK uses.
 */
package com.q1.common.logsys.entity;

public enum Q1Tag {
    Q1_AD
}
