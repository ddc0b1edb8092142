/*
 * Numeric form of the user's balance and rank points, plus a points percentage value, with
 * matching getters and setters.
 */
package com.torsano.jalrevio.models;

public class WalletInfo {
    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }


    public long getRankPoints() {
        return rankPoints;
    }

    public void setRankPoints(long rankPoints) {
        this.rankPoints = rankPoints;
    }


    /**
     * Money is a double and points a long, which matches the parameter types of
     * User.saveUserBalance.
     */
    public double userMoney;
    public long rankPoints;

    public long pointsPerecent;

    public long getPointsPerecent() {
        return pointsPerecent;
    }

    public void setPointsPerecent(long pointsPerecent) {
        this.pointsPerecent = pointsPerecent;
    }
}
