/*
 * Counts the HTTP connections opened through the Connector while an instance is open, by
 * registering a reflective proxy as the "http" handler in the constructor and removing it in
 * close. The proxy passes every call on to the earlier handler and wraps what open returns in a
 * second proxy that lowers the shared counter on that connection's first close.
 */
package com.lanrevio;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.io.HttpConnection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

/**
 * Test helper: while it is open, the HTTP connections that the MIDlet in this JVM opens through
 * Connector are counted until each is closed.
 */
public class OpenConnections implements AutoCloseable {

    private final AtomicInteger open = new AtomicInteger();
    /**
     * Field initializers run before the constructor registers counting, so this is the handler in
     * place before, and calls through the proxy do not loop back to it.
     */
    private final ConnectorDelegate host = ImplFactory.getCGFImplementation("http://localhost/");
    private final Object counting = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ConnectorDelegate.class}, (proxy, method, args) -> {
                Object c = call(host, method, args);
                if (!method.getName().equals("open")) {
                    return c;
                }
                open.incrementAndGet();
                // One flag per connection: closing the same connection twice lowers the count
                // once, so one open and two closes leave 0, not -1.
                AtomicBoolean closed = new AtomicBoolean();
                return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpConnection.class},
                        (p, m, a) -> {
                            if (m.getName().equals("close") && !closed.getAndSet(true)) {
                                open.decrementAndGet();
                            }
                            return call(c, m, a);
                        });
            });

    public OpenConnections() {
        ImplFactory.registerGCF("http", counting);
    }

    /**
     * Unwraps the reflective wrapper so callers get the target's own exception, such as an
     * IOException from open.
     */
    private static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * The connections opened and not closed so far.
     */
    public int count() {
        return open.get();
    }

    public void close() {
        ImplFactory.unregistedGCF("http", counting);
    }
}
