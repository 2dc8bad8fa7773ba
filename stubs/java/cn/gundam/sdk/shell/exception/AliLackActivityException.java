// Stand-in for the UC channel SDK, a sign-in and billing service that no registry serves.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
