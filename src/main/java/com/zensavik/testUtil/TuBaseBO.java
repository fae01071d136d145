package com.zensavik.testUtil;

import java.io.Serializable;

/**
 * A base class for BO constructs used by TestUtil.
 */
abstract class TuBaseBO implements Serializable {

    /**
     * Instantiate with default constructor.
     */
    TuBaseBO() {
        // Every subclass is Serializable through this base.
        super();
    }

}
