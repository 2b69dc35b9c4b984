/*
 * Each test builds a fresh StandInServer over the compiled plug-in, feeds it console lines and
 * checks the printed replies and the plug-in's static flags. Each test sets the flags it relies on
 * itself rather than trusting what an earlier test left in those static fields. run() returns only
 * the output of its own lines, while players who joined earlier in the same test stay online, so a
 * test's lines build on each other. The player listing prints in join order, which the flight
 * regexes rely on.
 */
package com.ralvolix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.bukkit.ChatColor.BOLD;
import static org.bukkit.ChatColor.GOLD;
import static org.bukkit.ChatColor.RED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import standin.StandInServer;

/** Loads the plug-in as the stand-in server does and drives it with console lines. */
class KillMobGetHealtTest {
    /**
     * Receives everything the server prints, starting with the constructor's enable line before
     * any run() call.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        KillMobGetHealt.HealthIncrease = true;
        // target/classes must hold the compiled plug-in and its plugin.yml. The stream
        // autoflushes, so each println is in output at once. The tests' writes to
        // KillMobGetHealt's statics reach the plug-in because the server's URLClassLoader asks its
        // parent loader first, and that loader finds the same class on the test class path.
        server = new StandInServer(Path.of("target/classes"), new PrintStream(output, true, UTF_8));
    }

    private String run(String... lines) throws Exception {
        // Clears earlier output so the returned text holds only these lines' replies; flags and
        // joined players are kept.
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString(UTF_8);
    }

    @Test
    void enablesWithItsFourCommands() throws Exception {
        // Only the constructor has printed so far; the name and version come from plugin.yml.
        assertEquals("Enabled KillMobGetHealt v1.0\n", output.toString(UTF_8));
        String out = run("/kfly status", "/kaddhealth status", "/kincreasehealth status", "/kdefault");
        // This reads false although start() set the flag true just before enabling, so enabling
        // must have reset it.
        assertTrue(out.contains("CONSOLE: " + GOLD + "Increase healt is now set to: " + BOLD + false));
        // Four matching lines, one gold reply or usage line for each of the four commands.
        assertEquals(4, out.lines().filter(line -> line.startsWith("CONSOLE: " + GOLD)
                || line.startsWith("CONSOLE: /k")).count());
    }

    @Test
    void killSetsTheKillersMaxHealth() throws Exception {
        KillMobGetHealt.HealthAdd = true;
        run("join steve survival");
        // With add on, the zombie with max health 40 sets steve's max to 40 and fills his health
        // to 40.
        assertTrue(run("kill Zombie 40 steve", "players").contains("maxHealth=40.0 health=40.0"));
        // A kill with max 20 lowers the max back to 20, and health follows because setMaxHealth
        // clamps it to the new max.
        assertTrue(run("kill Zombie 20 steve", "players").contains("maxHealth=20.0 health=20.0"));
        KillMobGetHealt.HealthIncrease = true;
        KillMobGetHealt.HealthAdd = false;
        // With increase on and add off, the max grows by the mob's 20, from 20 to 40, while health
        // stays at 20.
        assertTrue(run("kill Zombie 20 steve", "players").contains("maxHealth=40.0 health=20.0"));
        // No killer is named, so getKiller gives null and steve is unchanged.
        assertTrue(run("kill Zombie 20", "players").contains("maxHealth=40.0 health=20.0"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"Allay", "Bat", "Bee", "Blaze", "EnderDragon", "Ghast", "Parrot", "Phantom", "Vex", "Wither"})
    void flyingMobLetsTheKillerFly(String mob) throws Exception {
        KillMobGetHealt.flyMob = true;
        // Each name is in the server's FLYING list, so the dead mob's proxy implements that entity
        // interface rather than plain LivingEntity.
        assertTrue(run("join steve survival", "kill " + mob + " 20 steve", "players").contains("allowFlight=true"));
    }

    @Test
    void plainMobOrFlyOffGrantsNoFlight() throws Exception {
        KillMobGetHealt.flyMob = true;
        // Zombie is not in that list, so the mob is a bare LivingEntity.
        assertTrue(run("join steve survival", "kill Zombie 20 steve", "players").contains("allowFlight=false"));
        KillMobGetHealt.flyMob = false;
        assertTrue(run("kill Bat 20 steve", "players").contains("allowFlight=false"));
    }

    @Test
    void kflySetsTheFlagAndDisableTakesFlightOutsideCreative() throws Exception {
        KillMobGetHealt.flyMob = false;
        // Join order fixes the listing order: survival steve prints before creative alex, as the
        // regexes below assume.
        run("join steve survival", "join alex creative");
        assertTrue(run("/kfly enable").contains(GOLD + "U have now enabled flying"));
        // The flag is on now, so both players get flight from the bats.
        run("kill Bat 20 steve", "kill Bat 20 alex");
        assertTrue(run("/kfly disable").contains(GOLD + "U have now disabled flying"));
        // Disabling takes flight from the survival player only; the creative one keeps it.
        assertTrue(run("players").matches("(?s).*allowFlight=false\n.*allowFlight=true\n"));
        KillMobGetHealt.flyMob = true;
        run("kill Bat 20 steve");
        KillMobGetHealt.flyMob = false;
        // With the flag already off, disable answers in red, yet the next listing shows that
        // steve's flight from the kill above was still taken away.
        assertTrue(run("/kfly disable").contains(RED + "fly hase already been disabled!"));
        assertTrue(run("players").matches("(?s).*allowFlight=false\n.*allowFlight=true\n"));
        assertTrue(run("/kfly status").contains("Fly is now set to: " + BOLD + false));
    }

    @ParameterizedTest
    @CsvSource({"kaddhealth, 'Add health  is now set to: '", "kincreasehealth, 'Increase healt is now set to: '"})
    void healthCommandsSetAndReportTheirFlag(String command, String status) throws Exception {
        // Disabling first gives a known state; the last disable then hits the already-disabled
        // case and must answer in red. The status texts must match the plug-in's output exactly,
        // spacing included.
        run("/" + command + " disable");
        assertTrue(run("/" + command + " enable", "/" + command + " status").contains(status + BOLD + true));
        assertTrue(run("/" + command + " disable", "/" + command + " status").contains(status + BOLD + false));
        assertTrue(run("/" + command + " disable").contains("CONSOLE: " + RED));
    }

    @Test
    void kdefaultPutsTheFlagsBack() throws Exception {
        KillMobGetHealt.flyMob = false;
        KillMobGetHealt.HealthAdd = false;
        KillMobGetHealt.HealthIncrease = true;
        assertTrue(run("/kdefault").contains("Fly: true, add health: true, increase health: false"));
        assertTrue(KillMobGetHealt.flyMob && KillMobGetHealt.HealthAdd && !KillMobGetHealt.HealthIncrease);
    }

    @ParameterizedTest
    @ValueSource(strings = {"/kfly disable", "/kaddhealth enable", "/kincreasehealth disable", "/kdefault"})
    void nonOpIsRefusedAndNothingChanges(String command) throws Exception {
        KillMobGetHealt.flyMob = true;
        KillMobGetHealt.HealthAdd = false;
        KillMobGetHealt.HealthIncrease = true;
        // steve joins without op, so his isOp is false.
        run("join steve survival");
        // The check is startsWith only, because a refused /kdefault returns false and its usage
        // line follows the refusal.
        assertTrue(run("as steve " + command).startsWith("steve: " + RED + "U don"));
        // The flags keep the mix set above, which shows that each command checks op before it
        // touches a flag.
        assertTrue(KillMobGetHealt.flyMob && !KillMobGetHealt.HealthAdd && KillMobGetHealt.HealthIncrease);
    }

    @ParameterizedTest
    @ValueSource(strings = {"kfly", "kaddhealth", "kincreasehealth"})
    void wrongArgumentGetsWrongStatementThenUsage(String command) throws Exception {
        // The argument on is not one of enable, disable or status.
        String[] out = run("/" + command + " on").split("\n");
        assertTrue(out[0].startsWith("CONSOLE: " + RED + "Wrong statement. /" + command));
        // The second line is the plugin.yml usage with <command> replaced by the label, so the
        // executor returned false.
        assertEquals("CONSOLE: /" + command + " enable/disable/status", out[1]);
    }
}
