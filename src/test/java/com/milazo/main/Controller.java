package com.milazo.main;

import static org.junit.Assert.fail;

import d.a.Msg;
import d.a.a_2;
import d.a.c_2;
import d.a.e.h_2;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The Mcontroller as a test plays it: a TCP server on 127.0.0.1:333 that takes the app's link,
 * sends it MAVLink frames (a heartbeat every 500 ms when beating) and decodes what arrives.
 */
class Controller implements Closeable {
    /**
     * Set before bind, so a port still held by an earlier test's closed connection can be bound
     * again.
     */
    private final ServerSocket server = new ServerSocket();
    private final List<a_2> received = new ArrayList<>();
    /**
     * Written by the accept thread and read by test threads, hence volatile.
     */
    private volatile Socket client;
    /**
     * Cleared by close() or a failed write, which ends the beat loop.
     */
    private volatile boolean open = true;
    /**
     * Set by the reader thread once the app's stream ends or fails; tests poll it to see the link
     * close.
     */
    volatile boolean ended;

    Controller(boolean beating) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", 333));
        Thread thread = new Thread(() -> {
            try {
                client = server.accept();
                if (beating) {
                    // Started only after accept, so write() always has a client to write to.
                    Thread beat = new Thread(() -> {
                        while (open) {
                            send(new h_2());
                            sleep(500);
                        }
                    });
                    beat.setDaemon(true);
                    beat.start();
                }
                InputStream in = client.getInputStream();
                c_2 parser = new c_2();
                for (int b; (b = in.read()) != -1; ) {
                    a_2 packet = parser.a(b);
                    if (packet != null) {
                        synchronized (received) {
                            received.add(packet);
                        }
                    }
                }
            } catch (IOException ignored) {
            }
            ended = true;
        });
        thread.setDaemon(true);
        thread.start();
    }

    boolean connected() {
        return client != null;
    }

    void send(Msg... messages) {
        for (Msg message : messages) {
            // Writes each message's a().a() bytes in argument order.
            write(message.a().a());
        }
    }

    /**
     * Synchronized on the Controller, so bytes from the beat thread and the test thread never
     * interleave. It needs a connected client.
     */
    synchronized void write(byte[] bytes) {
        try {
            OutputStream out = client.getOutputStream();
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            // A failed write marks the link closed, which stops the beat loop.
            open = false;
        }
    }

    /** The packets received so far with this message id. */
    List<a_2> received(int msgid) {
        // Matches are copied under the lock, so callers can use the result while the reader keeps
        // adding.
        List<a_2> found = new ArrayList<>();
        synchronized (received) {
            for (a_2 packet : received) {
                if (packet.e == msgid) {
                    found.add(packet);
                }
            }
        }
        return found;
    }

    /** Waits (running the app's main looper) for the first packet with this message id. */
    a_2 await(int msgid) {
        // Uses Rig.waitFor with a limit of 5, then returns the earliest matching packet.
        Rig.waitFor("message " + msgid, 5, () -> !received(msgid).isEmpty());
        return received(msgid).get(0);
    }

    /** The message ids received so far, in order. */
    List<Integer> order() {
        List<Integer> ids = new ArrayList<>();
        synchronized (received) {
            received.forEach(packet -> ids.add(packet.e));
        }
        return ids;
    }

    @Override
    public void close() throws IOException {
        // open is cleared first so the beat loop stops. Closing the client makes the reader's read
        // fail and set ended; closing the server frees the port.
        open = false;
        if (client != null) {
            client.close();
        }
        server.close();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test.
            fail(e.toString());
        }
    }
}
