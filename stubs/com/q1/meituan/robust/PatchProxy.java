/*
 * Stand-in for the hot-patch runtime (com.q1.meituan.robust): asks the redirect set on a class
 * whether it patches a method, and if so runs the patch in its place.
 */
package com.q1.meituan.robust;

public class PatchProxy {

    /**
     * @param args          the method's arguments
     * @param current       the receiver, null for a static method
     * @param redirect      the class's changeQuickRedirect field, null when no patch is loaded
     * @param isStatic      whether the method is static
     * @param methodNumber  the method's number in the patched class
     * @param paramTypes    the method's parameter types
     * @param returnType    the method's return type
     */
    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (null != redirect && redirect.isSupported(methodNumber, isStatic ? null : current, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodNumber, isStatic ? null : current, args);
        }
        return result;
    }
}
