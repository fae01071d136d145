package com.zensavik.testUtil;

/**
 * A business object that counts the number of warnings or glitches.
 */
class TuCounterBO extends TuBaseBO {
    /**
     * Both counts start at zero. A new counter is created for each verification call.
     */
    private int totalWarnings = 0;
    private int totalGlitches = 0;

    /**
     * Instantiate with default constructor.
     */
    TuCounterBO() {
        super();
    }

    /**
     * Get the number of glitches.
     * @return the number for this object
     */
    int getTotalGlitches() {
        return totalGlitches;
    }

    /**
     * Lets a caller overwrite the running total directly.
     */
    void setTotalGlitches(int totalGlitches) {
        this.totalGlitches = totalGlitches;
    }

    void addGlitch() {
        totalGlitches++;
    }

    /**
     * Get the number of warnings.
     * @return the number for this object
     */
    int getTotalWarnings() {
        return totalWarnings;
    }

    void setTotalWarnings(int totalWarnings) {
        this.totalWarnings = totalWarnings;
    }

    void addWarning() {
        totalWarnings++;
    }

}
