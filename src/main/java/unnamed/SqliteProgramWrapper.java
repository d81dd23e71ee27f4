/*
 * Puts either a SQLiteProgram (mode 0) or a Redis connection (mode 1) behind one Closeable, with
 * the constructor fixing the mode that close and toString switch on. The bind methods forward to
 * the SQLite program, and subscribe uses the Redis connection to send SUBSCRIBE and process
 * messages with the read timeout lifted. Each method casts program to the type it needs, so
 * calling a method meant for the other mode throws ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Protocol;
import redis.clients.jedis.exceptions.JedisConnectionException;

public class SqliteProgramWrapper implements Closeable {
    public final Closeable program;
    public final int mode;

    public SqliteProgramWrapper(SQLiteProgram program) {
        this.mode = 0;
        this.program = program;
    }

    public SqliteProgramWrapper(String host, int port) {
        this.mode = 1;

        ClientSetting clientName = ClientSetting.DEFAULT;

        ObjectMediator jedisClientConfig = new ObjectMediator((String) null);

        PoolSettings genericObjectPoolConfig = new PoolSettings();
        genericObjectPoolConfig.config = jedisClientConfig;

        // Combines the pool settings and the default client name into the config that the
        // connection at the end of the constructor receives.
        ClientConfig jedisPoolConfig = new ClientConfig(genericObjectPoolConfig, clientName);

        HostAndPort hostAndPort = new HostAndPort(host, port);

        new AtomicInteger(0);

        Protocol.Command ping = Protocol.Command.PING;
        new ArrayList<>().add(ping);

        int protocolValue = ProtocolDefaults.DEFAULT_VALUE;

        Protocol.Command flushAll = Protocol.Command.FLUSHALL;
        new ArrayList<>().add(flushAll);

        Protocol.Command flushDb = Protocol.Command.FLUSHDB;
        new ArrayList<>().add(flushDb);

        Protocol.Command script = Protocol.Command.SCRIPT;
        new CommandArgs(script).add(Protocol.Keyword.FLUSH);
        new CommandArgs(script).add(Protocol.Keyword.KILL);

        Protocol.Command slowLog = Protocol.Command.SLOWLOG;
        new CommandArgs(slowLog).add(Protocol.Keyword.RESET);

        // The stored program for mode 1 is a RedisConnection to the given host and port.
        this.program = new RedisConnection(hostAndPort, jedisPoolConfig);
    }

    /**
     * Takes the value before the index, unlike the other bind methods; SQLite parameter indices
     * start at 1.
     */
    public void bindBlob2(byte[] value, int index) {
        ((SQLiteProgram)this.program).bindBlob(index, value);
    }

    public void bindDouble2(int index, double value) {
        ((SQLiteProgram)this.program).bindDouble(index, value);
    }

    public void bindLong2(int index, long value) {
        ((SQLiteProgram)this.program).bindLong(index, value);
    }

    public void bindNull2(int index) {
        ((SQLiteProgram)this.program).bindNull(index);
    }

    public void bindString2(int index, String value) {
        ((SQLiteProgram)this.program).bindString(index, value);
    }

    @Override
    public final void close() {
        // Mode 0 closes the SQLite program; any other mode disconnects Redis.
        switch (this.mode) {
            case 0: {
                ((SQLiteProgram) this.program).close();
                break;
            }
            default: {
                ((RedisConnection) this.program).disconnect();
                break;
            }
        }
    }

    public void subscribe(RedisPubSub pubSub, String... channels) {
        // Replaces whatever connection the pubsub object held with this wrapper's connection.
        pubSub.connection = (RedisConnection) this.program;

        RedisConnection connection = pubSub.connection;

        try {
            if (!connection.isConnected()) {
                connection.connect();
            }
            // A timeout of 0 means reads wait without limit, so the subscription can sit idle
            // waiting for messages.
            connection.socket.setSoTimeout(0);
        }
        catch (SocketException socketException) {
            // Marks the connection broken before wrapping the socket error.
            connection.broken = true;
            throw new JedisConnectionException(socketException);
        }

        try {
            // Subscribes to all given channels at once; process() runs on the calling thread and
            // the finally block follows when it returns or throws.
            pubSub.sendCommand(Protocol.Command.SUBSCRIBE, channels);
            pubSub.process();
        }
        finally {
            // Restore the connection's regular socket timeout
            connection = pubSub.connection;
            try {
                connection.socket.setSoTimeout(connection.soTimeout);
            }
            catch (SocketException socketException) {
                // An exception thrown here replaces any exception still leaving the try block.
                connection.broken = true;
                throw new JedisConnectionException(socketException);
            }
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1: {
                // For example "Jedis{" + the connection's toString() + "}"; mode 0 keeps Object's
                // default text.
                return "Jedis{" + ((RedisConnection)this.program) + "}";
            }
            default: {
                return super.toString();
            }
        }
    }
}
