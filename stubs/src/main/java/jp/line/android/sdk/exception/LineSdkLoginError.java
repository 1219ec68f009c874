// Stand-in for the LINE SDK (old v3 API, jp.line.android.sdk), which no registry here serves.
package jp.line.android.sdk.exception;

public enum LineSdkLoginError { OTHER, NO_BROWSER }
