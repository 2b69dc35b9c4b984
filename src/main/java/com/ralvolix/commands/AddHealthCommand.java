/*
 * Handles /kaddhealth for server operators, switching the shared HealthAdd flag that decides
 * whether killers are healed to full after each kill.
 */
package com.ralvolix.commands;

import com.ralvolix.KillMobGetHealt;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AddHealthCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Non-operators get only the refusal message and fall through to return false.
        if(commandSender.isOp()) {
            // Zero or several arguments send no reply at all and skip straight to the final return
            // false.
            if (args.length == 1) {
                // Lower-casing lets ENABLE or Status match these cases.
                switch (args[0].toLowerCase()) {
                    case "enable":
                        // Asking for the current state again changes nothing, yet it still counts
                        // as handled and returns true.
                        if (KillMobGetHealt.HealthAdd == true) {
                            commandSender.sendMessage(ChatColor.RED + "Add health has already been enabled!");
                        } else {
                            KillMobGetHealt.HealthAdd = true;
                            commandSender.sendMessage(ChatColor.GOLD + "U have now enabled add health " );
                        }
                        return true;
                    case "disable":
                        if (KillMobGetHealt.HealthAdd == false) {
                            commandSender.sendMessage(ChatColor.RED + "Add health  hase already been disabled!");
                        } else {
                            KillMobGetHealt.HealthAdd = false;
                            commandSender.sendMessage(ChatColor.GOLD + "U have now disabled add health " );
                        }
                        return true;
                    case "status":
                        commandSender.sendMessage(ChatColor.GOLD + "Add health  is now set to: " + ChatColor.BOLD + KillMobGetHealt.HealthAdd );
                        return true;
                    // Unknown words break out of the switch rather than returning, so they reach
                    // the false return below.
                    default:
                        commandSender.sendMessage(ChatColor.RED + "Wrong statement. " + "/kaddhealth  enable/disable");
                        break;
                }
            }
        }else{
            commandSender.sendMessage(ChatColor.RED + "U don't have sufficient permissions to do this command!");
        }


        // The other paths return false, so Bukkit also shows the command's usage text after the reply.
        return false;
    }
}
