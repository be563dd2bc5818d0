/*
 * Holds six amounts in two groups, due and rec, each with corpus, interest and total fields,
 * stored and returned unchanged.
 */
package com.quanotix.sdtl.model.user;

import com.quanotix.sdtl.model.Result;

/**
 * 个人资产信息模型
 */
public class AssetInfo extends Result {

    private double dueCorpus;
    private double dueInterest;
    /**
     * dueTotal is stored as given, not computed as dueCorpus plus dueInterest, so the three can
     * disagree; recTotal relates to recCorpus and recInterest the same way.
     */
    private double dueTotal;
    private double recCorpus;
    private double recInterest;
    private double recTotal;

    public double getDueCorpus() {
        return dueCorpus;
    }

    public void setDueCorpus(double dueCorpus) {
        this.dueCorpus = dueCorpus;
    }

    public double getDueInterest() {
        return dueInterest;
    }

    public void setDueInterest(double dueInterest) {
        this.dueInterest = dueInterest;
    }

    public double getDueTotal() {
        return dueTotal;
    }

    public void setDueTotal(double dueTotal) {
        this.dueTotal = dueTotal;
    }

    public double getRecCorpus() {
        return recCorpus;
    }

    public void setRecCorpus(double recCorpus) {
        this.recCorpus = recCorpus;
    }

    public double getRecInterest() {
        return recInterest;
    }

    public void setRecInterest(double recInterest) {
        this.recInterest = recInterest;
    }

    public double getRecTotal() {
        return recTotal;
    }

    public void setRecTotal(double recTotal) {
        this.recTotal = recTotal;
    }
}
