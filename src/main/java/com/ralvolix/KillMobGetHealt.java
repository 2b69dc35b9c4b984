/*
 * Rewards whichever player kills a mob: the listener resizes the killer's maximum health, can heal
 * them to full, and lets them fly after killing one of ten flying mob types. Three public static
 * flags choose these behaviours. The command executors registered in onEnable flip the flags at
 * runtime, and OnKill reads them on each death, so all four classes share that state. The flags
 * live only in memory, so every server start resets them, and onEnable then forces the increase
 * flag to false.
 */
package com.ralvolix;

import com.ralvolix.commands.AddHealthCommand;
import com.ralvolix.commands.DefaultCommand;
import com.ralvolix.commands.IncreaseHealthCommand;
import com.ralvolix.commands.KillMobEnableFlight;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Allay;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Bee;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Parrot;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vex;
import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class KillMobGetHealt extends JavaPlugin implements Listener {

    /**
     * Read by OnKill when a flying mob dies; when false, those kills grant no flight.
     */
    public static boolean flyMob = true;

    public static boolean getflymob() {
        return flyMob;
    }

    /**
     * When true, OnKill heals the killer to their new maximum right after resizing it.
     */
    public static boolean HealthAdd = true;

    public static boolean getHealtadd() {
        return HealthAdd;
    }

    /**
     * The true initializer is overwritten to false in onEnable, so after startup kills replace the
     * killer's maximum health instead of adding to it.
     */
    public static boolean HealthIncrease = true;

    public static boolean getHealthIncrease() {
        return HealthIncrease;
    }

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        // Each command name must be declared in the plugin's command list, because getCommand
        // returns null otherwise and setExecutor would then throw, stopping the enable.
        this.getCommand("kfly").setExecutor(new KillMobEnableFlight());
        this.getCommand("kdefault").setExecutor(new DefaultCommand());
        this.getCommand("kaddhealth").setExecutor(new AddHealthCommand());
        this.getCommand("kincreasehealth").setExecutor(new IncreaseHealthCommand());

        HealthIncrease = false;
    }

    @EventHandler
    public void OnKill(EntityDeathEvent e) {
        // getKiller is null for deaths not caused by a player, such as fall damage, and those
        // deaths change nothing.
        Player pl = e.getEntity().getKiller();
        if (pl == null)
            return;
        // Only the next line is inside this if. Every player kill revokes flight from survival and
        // adventure players, while the health code below runs in all game modes. A flying mob kill
        // further down grants flight back straight away.
        if (!pl.getGameMode().equals(GameMode.CREATIVE) && !pl.getGameMode().equals(GameMode.SPECTATOR))
            pl.setAllowFlight(false);
            double health = pl.getMaxHealth();
            double mobMaxHealth = e.getEntity().getMaxHealth();
            // Example: a killer with max 20 who slays a mob with max 10 gets 30 when increase is
            // on, but exactly 10 when it is off, so in that mode killing a weak mob shrinks the
            // player's maximum.
            double newHealth = health + mobMaxHealth;
            if(HealthIncrease == false)
            {
                pl.setMaxHealth(e.getEntity().getMaxHealth());
            }else {
                pl.setMaxHealth(newHealth);
            }
        if(HealthAdd == true)
        {
            // Runs after the resize so the heal fills the new maximum, not the old one.
            pl.setHealth(pl.getMaxHealth());
        }
        // Ten blocks of the same shape follow, one per flying mob type, so adding a type means
        // copying one block.
        if (e.getEntity() instanceof Bat){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                p.setAllowFlight(true);
                }
            }
        }
        
        if (e.getEntity() instanceof Allay){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                    p.setAllowFlight(true);
                }
            }
        }

        if (e.getEntity() instanceof Parrot){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                    p.setAllowFlight(true);
                }
            }
        }

        if (e.getEntity() instanceof Bee){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                    p.setAllowFlight(true);
                }
            }
        }

        if (e.getEntity() instanceof Blaze){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                    p.setAllowFlight(true);
                }
            }
        }

        if (e.getEntity() instanceof Ghast){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                    p.setAllowFlight(true);
                }
            }
        }

        if (e.getEntity() instanceof Phantom){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                    p.setAllowFlight(true);
                }
            }
        }

        if (e.getEntity() instanceof Vex){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                    p.setAllowFlight(true);
                }
            }
        }
        if (e.getEntity() instanceof EnderDragon){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                    p.setAllowFlight(true);
                }
            }
        }
        if (e.getEntity() instanceof Wither){
            if(e.getEntity().getKiller() instanceof Player){
                Player p = e.getEntity().getKiller();
                if(flyMob == true){
                    p.setAllowFlight(true);
                }
            }
        }
    }
}
