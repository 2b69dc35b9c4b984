/*
 * Handles /kincreasehealth for server operators, toggling the shared HealthIncrease flag that
 * makes OnKill add the slain mob's maximum health to the killer's instead of replacing it.
 */
package com.ralvolix.commands;

import com.ralvolix.KillMobGetHealt;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class IncreaseHealthCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Only operators reach the switch; anyone else gets the refusal and a false return.
        if(commandSender.isOp()) {
            // Any argument count other than one sends nothing and ends at return false.
            if (args.length == 1) {
                switch (args[0].toLowerCase()) {
                    case "enable":
                        // Because onEnable forces this flag to false, the first enable after a
                        // restart really changes it.
                        if (KillMobGetHealt.HealthIncrease == true) {
                            commandSender.sendMessage(ChatColor.RED + "Increase healt hase already been enabled!");
                        } else {
                            KillMobGetHealt.HealthIncrease = true;
                            commandSender.sendMessage(ChatColor.GOLD + "U have now enabled Increase healt");
                        }
                        return true;
                    case "disable":
                        if (KillMobGetHealt.HealthIncrease == false) {
                            commandSender.sendMessage(ChatColor.RED + "Increase healt hase already been disabled!");
                        } else {
                            KillMobGetHealt.HealthIncrease = false;
                            commandSender.sendMessage(ChatColor.GOLD + "U have now disabled Increase healt");
                        }
                        return true;
                    // Status reports the flag without changing it, appending the value as true or
                    // false.
                    case "status":
                        commandSender.sendMessage(ChatColor.GOLD + "Increase healt is now set to: " + ChatColor.BOLD + KillMobGetHealt.HealthIncrease);
                        return true;
                    default:
                        // Leaving through break leads to the false return below.
                        commandSender.sendMessage(ChatColor.RED + "Wrong statement. " + "/kincreasehealth enable/disable/status");
                        break;
                }
            }
        }else{
            commandSender.sendMessage(ChatColor.RED + "U dont have sufficient permissions to do this command!");
        }


        // The other paths return false, so Bukkit also shows the command's usage text after the reply.
        return false;
    }
}
