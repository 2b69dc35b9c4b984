/*
 * Handles /kfly for server operators by toggling the shared flyMob flag that lets killers of
 * flying mobs fly. Disabling also takes flight away from online players who are not in creative or
 * spectator mode.
 */
package com.ralvolix.commands;

import com.ralvolix.KillMobGetHealt;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KillMobEnableFlight implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(commandSender.isOp()) {
            // Exactly one argument is accepted; anything else ends silently at return false.
            if (args.length == 1) {
                switch (args[0].toLowerCase()) {
                    case "enable":
                        if (KillMobGetHealt.flyMob == true) {
                            commandSender.sendMessage(ChatColor.RED + "fly hase already been enabled!");
                        } else {
                            // Enabling grants flight to nobody directly, so players gain it only
                            // on their next qualifying kill.
                            KillMobGetHealt.flyMob = true;
                            commandSender.sendMessage(ChatColor.GOLD + "U have now enabled flying");
                        }
                        return true;
                    case "disable":
                        if (KillMobGetHealt.flyMob == false) {
                            commandSender.sendMessage(ChatColor.RED + "fly hase already been disabled!");
                            // Both disable branches revoke flight from every online player not in
                            // creative or spectator. Repeating disable therefore strips
                            // flight again even when flyMob is already off.
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                // Creative and spectator players are left untouched, matching the
                                // same game mode check in OnKill.
                                if (!player.getGameMode().equals(GameMode.CREATIVE) && !player.getGameMode().equals(GameMode.SPECTATOR))
                                    player.setAllowFlight(false);
                            }
                        } else {
                            KillMobGetHealt.flyMob = false;
                            commandSender.sendMessage(ChatColor.GOLD + "U have now disabled flying");
                            // Players who gained flight from a kill lose it here at once, rather
                            // than at their next kill.
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                if (!player.getGameMode().equals(GameMode.CREATIVE) && !player.getGameMode().equals(GameMode.SPECTATOR))
                                    player.setAllowFlight(false);
                            }
                        }
                        return true;
                    case "status":
                        // Reports only the flag; it does not show which players can fly right now.
                        commandSender.sendMessage(ChatColor.GOLD + "Fly is now set to: " + ChatColor.BOLD + KillMobGetHealt.flyMob);
                        return true;
                    default:
                        commandSender.sendMessage(ChatColor.RED + "Wrong statement. " + "/kfly enable/disable");
                        break;
                }
            }
        }else{
            commandSender.sendMessage(ChatColor.RED + "U don't have sufficient permissions to do this command!");
        }


        // Reached after a refusal, a wrong argument count or an unknown word, and returning false
        // makes Bukkit print the command's usage text as well.
        return false;
    }
}
