/*
 * Stand-in for the Paper server host, run from a console: it enables every plug-in whose
 * plugin.yml lies on the classpath, in depend order, and reads lines from standard input:
 *   join NAME | quit NAME | op NAME | hold NAME MATERIAL AMOUNT
 *   NAME: /command args        (run as that player)
 *   /command args              (run as the console)
 *   tab NAME: /command args    (prints the tab completions)
 *   stop                       (disables every plug-in, then exits)
 * It prints "[NAME] ..." for every message, broadcast, title, sound and kick a player gets.
 */
package standin;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {

    private static final Pattern PLAYER_COMMAND = Pattern.compile("(tab )?(\\S+): /(.*)");

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console", message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    public ConsoleServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    server.execute(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            server.execute("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        server.stopped.await();
        System.exit(0);
    }

    public static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /**
     * Enables every plug-in found on the classpath; one whose depend list names a plug-in that is
     * not there is left out.
     */
    public void start() throws IOException, ReflectiveOperationException {
        Bukkit.setServer(this);
        List<Map<String, Object>> pending = new ArrayList<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            try (InputStream in = url.openStream()) {
                pending.add(new Yaml().load(in));
            }
        }
        Set<String> enabled = new HashSet<>();
        while (!pending.isEmpty()) {
            // Only depend sets the order here; Paper also orders plug-ins by softdepend and
            // loadbefore, which this loop ignores.
            Map<String, Object> description = pending.stream()
                    .filter(yml -> enabled.containsAll((List<?>) yml.getOrDefault("depend", List.of())))
                    .findFirst()
                    .orElse(null);
            if (description == null) {
                pending.forEach(yml -> print("console", "Could not load " + yml.get("name") + ": unknown dependency " + yml.get("depend")));
                return;
            }
            pending.remove(description);
            Map<?, ?> declared = (Map<?, ?>) description.getOrDefault("commands", Map.of());
            declared.keySet().forEach(name -> commands.put(name.toString(), new PluginCommand(name.toString())));
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
            plugins.add(plugin);
            plugin.onEnable();
            enabled.add(description.get("name").toString());
            print("console", "Enabled " + description.get("name"));
        }
    }

    /**
     * Runs one console line on the server thread and waits for it; a line that fails prints why.
     */
    public void execute(String line) {
        try {
            scheduler.callSyncMethod(null, () -> {
                handle(line);
                return null;
            }).get();
        } catch (ExecutionException e) {
            print("console", "Error: " + e.getCause());
            if (!(e.getCause() instanceof IllegalArgumentException)) {
                e.getCause().printStackTrace();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(String line) {
        if (stopped.getCount() == 0) {
            return;
        }
        Matcher playerCommand = PLAYER_COMMAND.matcher(line);
        if (line.startsWith("/")) {
            command(console, line.substring(1), false);
        } else if (playerCommand.matches()) {
            command(online(playerCommand.group(2)), playerCommand.group(3), playerCommand.group(1) != null);
        } else {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "quit" -> quit(online(words[1]));
                case "op" -> online(words[1]).setOp(true);
                case "hold" -> online(words[1]).getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3])));
                case "stop" -> shutdown();
                case "" -> {
                }
                default -> print("console", "Unknown line: " + line);
            }
        }
    }

    private Player online(String name) {
        Player player = getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /**
     * Offline mode: the UUID comes from the name. The pre-login event may refuse the login.
     */
    private void join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(new PlayerProfile(id));
        // The pre-login event runs on the server thread here, unlike Paper, which fires it on a
        // separate thread before the player joins.
        pluginManager.callEvent(preLogin);
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print(name, "login refused: " + plain(preLogin.kickMessage()));
            return;
        }
        Player player = new Player(id, name, this);
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void quit(Player player) {
        if (players.contains(player)) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(player);
        }
    }

    /**
     * Tab lines keep a trailing empty argument, as a client sends while a word is begun.
     */
    private void command(CommandSender sender, String commandLine, boolean tab) {
        String[] words = commandLine.split(" ", tab ? -1 : 0);
        // The command word must match exactly here, unlike Paper, which lowercases it and also
        // accepts aliases and the plugin-prefixed name.
        PluginCommand command = commands.get(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (tab) {
            print(sender.getName(), "tab: " + command.tabComplete(sender, words[0], args));
        } else {
            command.execute(sender, words[0], args);
        }
    }

    public void print(String name, String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * A snapshot taken now, unlike Paper, whose list is a live read-only view of the online
     * players.
     */
    @Override
    public List<Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        return players.stream()
                .filter(player -> player.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT)))
                .min(Comparator.comparingInt(player -> player.getName().length()))
                .orElse(null);
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * Only the bare declared name is found, unlike Paper, which also resolves aliases and the
     * plugin-prefixed name.
     */
    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public int broadcast(Component message) {
        players.forEach(player -> player.sendMessage(plain(message)));
        return players.size();
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Disables the plug-ins in the reverse of their enable order; the server then takes no more lines.
     */
    @Override
    public void shutdown() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            plugins.get(i).onDisable();
        }
        print("console", "Server stopped");
        stopped.countDown();
    }
}
