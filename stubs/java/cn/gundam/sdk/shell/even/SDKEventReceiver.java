// Stand-in for the UC channel SDK, a sign-in and billing service that no registry serves.
package cn.gundam.sdk.shell.even;

// Its @Subscribe methods receive the channel's events
public abstract class SDKEventReceiver {
}
