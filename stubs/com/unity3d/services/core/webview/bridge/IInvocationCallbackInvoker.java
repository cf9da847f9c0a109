package com.unity3d.services.core.webview.bridge;

/** Stand-in for an ad SDK's web bridge callback invoker. */
public interface IInvocationCallbackInvoker {
	void invokeCallback(Invocation invocation);
}
