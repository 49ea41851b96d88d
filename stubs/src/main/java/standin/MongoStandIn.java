/*
 * Stand-in for a MongoDB server, which Debian does not package: mongo-java-server with its
 * in-memory backend, bound on localhost at the given port (27017 by default) until killed.
 */
package standin;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public final class MongoStandIn {

    private MongoStandIn() {
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        new MongoServer(new MemoryBackend()).bind("localhost", port);
        System.out.println("MongoDB stand-in listening on localhost:" + port);
        Thread.currentThread().join();
    }
}
