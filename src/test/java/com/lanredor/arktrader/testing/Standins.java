package com.lanredor.arktrader.testing;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.args.ClientType;
import redis.clients.jedis.params.ClientKillParams;
import standin.server.StandinServer;

/**
 * The stand-ins the app runs against, started once per test JVM on 127.0.0.1: Debian's redis-server on a free port
 * and the stand-in trading server publishing its ticks and client events there. Loaded outside Robolectric's sandbox
 * (StandinRunner), so every test class sees the same two.
 */
public final class Standins {
    private static StandinServer server;
    private static Process redis;
    private static int redisPort;

    private Standins() {}

    public static synchronized StandinServer server() throws Exception {
        if (server == null) {
            redisPort = freePort();
            File dir = new File("target/redis");
            dir.mkdirs();
            redis = new ProcessBuilder("redis-server", "--port", String.valueOf(redisPort), "--bind", "127.0.0.1",
                    "--save", "", "--appendonly", "no", "--dir", dir.getAbsolutePath())
                    .redirectErrorStream(true).redirectOutput(new File(dir, "redis.log")).start();
            waitForPort(redisPort);
            server = new StandinServer().tickEvery(0).start(0, redisPort);
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                server.stop();
                redis.destroy();
            }));
        }
        return server;
    }

    public static synchronized int redisPort() throws Exception {
        server();
        return redisPort;
    }

    /** Drops the app's Redis connections as a network loss would, by restarting nothing but the clients. */
    public static void killRedisClients() throws Exception {
        try (Jedis client = new Jedis("127.0.0.1", redisPort())) {
            client.clientKill(new ClientKillParams().type(ClientType.PUBSUB));
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void waitForPort(int port) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
    }
}
