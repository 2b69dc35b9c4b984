// Stand-in for a Minecraft server: it loads one plug-in jar as a server does, enables it and runs
// console lines from standard input, doing the host's part for the plug-in and no more.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private static final List<String> FLYING =
            List.of("Allay", "Bat", "Bee", "Blaze", "EnderDragon", "Ghast", "Parrot", "Phantom", "Vex", "Wither");
    private static final String FORMS = "Lines: join <name> <survival|creative|adventure|spectator> [op]"
            + " | /<command> [args] | as <name> /<command> [args] | kill <Mob> <maxHealth> [name] | players";

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public boolean isOp() {
            return true;
        }

        public void sendMessage(String message) {
            out.println("CONSOLE: " + message);
        }
    };

    /** Loads the plug-in from its jar (or classes folder) with a class loader of its own and enables it. */
    @SuppressWarnings("unchecked")
    public StandInServer(Path jar, PrintStream out) throws Exception {
        this.out = out;
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> plugin.addCommand(name, new PluginCommand(command.get("usage"))));
        Bukkit.setServer(this);
        plugin.onEnable();
        out.println("Enabled " + description.get("name") + " v" + description.get("version"));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    /** Runs one console line; a line it can't read gets the forms that it reads. */
    public void run(String line) throws ReflectiveOperationException {
        String[] w = line.trim().split("\\s+");
        try {
            if (w[0].equals("join") && (w.length == 3 || w.length == 4 && w[3].equals("op"))) {
                players.put(w[1], new OnlinePlayer(w[1], GameMode.valueOf(w[2].toUpperCase()), w.length == 4));
            } else if (w[0].startsWith("/")) {
                dispatch(console, w, 0);
            } else if (w[0].equals("as") && w.length > 2 && w[2].startsWith("/")) {
                dispatch(player(w[1]), w, 2);
            } else if (w[0].equals("kill") && (w.length == 3 || w.length == 4)) {
                Player killer = w.length == 4 ? player(w[3]) : null;
                double maxHealth = Double.parseDouble(w[2]);
                Class<?> kind = FLYING.contains(w[1]) ? Class.forName("org.bukkit.entity." + w[1]) : LivingEntity.class;
                Object mob = Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[] {kind},
                        (proxy, method, args) -> method.getName().equals("getKiller") ? killer : maxHealth);
                pluginManager.callEvent(new EntityDeathEvent((LivingEntity) mob));
            } else if (w.length == 1 && w[0].equals("players")) {
                players.values().forEach(out::println);
            } else {
                out.println(FORMS);
            }
        } catch (IllegalArgumentException e) {
            out.println(FORMS);
        }
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException("No player " + name + " online");
        }
        return players.get(name);
    }

    /** Runs a command as the sender; when its executor returns false, the sender gets its usage. */
    private void dispatch(CommandSender sender, String[] w, int at) {
        String label = w[at].substring(1);
        PluginCommand command = plugin.getCommand(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else if (!command.execute(sender, label, Arrays.copyOfRange(w, at + 1, w.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(Path.of(args[0]), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                server.run(line);
            }
        }
    }

    /** A player online: max health 20, health 20, not allowed to fly when it joins. */
    private class OnlinePlayer implements Player {
        private final String name;
        private final GameMode gameMode;
        private final boolean op;
        private double maxHealth = 20;
        private double health = 20;
        private boolean allowFlight;

        OnlinePlayer(String name, GameMode gameMode, boolean op) {
            this.name = name;
            this.gameMode = gameMode;
            this.op = op;
        }

        public boolean isOp() {
            return op;
        }

        public void sendMessage(String message) {
            out.println(name + ": " + message);
        }

        /**
         * Always null, where Bukkit gives the player who last killed this one.
         */
        public Player getKiller() {
            return null;
        }

        public double getMaxHealth() {
            return maxHealth;
        }

        public GameMode getGameMode() {
            return gameMode;
        }

        public void setAllowFlight(boolean flight) {
            allowFlight = flight;
        }

        public void setMaxHealth(double health) {
            maxHealth = health;
            this.health = Math.min(this.health, health);
        }

        /**
         * No range check, unlike Bukkit, which throws for health below zero or above the max.
         */
        public void setHealth(double health) {
            this.health = health;
        }

        @Override
        public String toString() {
            return name + " " + gameMode + (op ? " op" : " not-op") + " maxHealth=" + maxHealth + " health=" + health
                    + " allowFlight=" + allowFlight;
        }
    }
}
