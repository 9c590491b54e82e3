package com.avos.avoscloud.im.v2;

/**
 * Stand-in for LeanCloud's AVIMClientEventHandler: connection events of the clients. The
 * in-process service never loses its connection, so it raises none of them by itself.
 */
public abstract class AVIMClientEventHandler {

    public abstract void onConnectionPaused(AVIMClient client);

    public abstract void onConnectionResume(AVIMClient client);

    public abstract void onClientOffline(AVIMClient client, int code);
}
