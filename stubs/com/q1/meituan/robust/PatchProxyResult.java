/*
 * Stand-in for the hot-patch runtime (com.q1.meituan.robust): what PatchProxy answers.
 */
package com.q1.meituan.robust;

public class PatchProxyResult {
    /**
     * true when a patch ran in place of the method; result is then its answer.
     */
    public boolean isSupported;
    public Object result;
}
