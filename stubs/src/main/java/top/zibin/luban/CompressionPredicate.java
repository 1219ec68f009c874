// Stand-in for Luban's CompressionPredicate (top.zibin:Luban is not served): false for a path
// keeps that file as it is.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
