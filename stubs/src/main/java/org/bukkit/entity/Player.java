// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

/**
 * Declares far fewer methods than Bukkit's Player.
 */
public interface Player extends LivingEntity, CommandSender {
    GameMode getGameMode();

    void setAllowFlight(boolean flight);

    void setMaxHealth(double health);

    void setHealth(double health);
}
