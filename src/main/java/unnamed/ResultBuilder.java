/*
 * Assembles immutable Result objects through chained setters. A fresh builder starts unsuccessful,
 * with code -1 and no message. build copies the current settings into a new ResultImpl and fills
 * in the provider's empty ValueSet when no values were set, so one builder can produce several
 * results.
 */
package unnamed;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class ResultBuilder {
    private boolean success = false;
    private int code = -1;
    private String message = null;
    private ValueSet values = null;

    /**
     * Private, so instances come only from builder().
     */
    private ResultBuilder() {

    }

    public static final ResultBuilder builder() {
        return new ResultBuilder();
    }

    public ResultBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ResultBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public Result build() {
        return new ResultImpl(
                success, code, message,
                this.values == null ? ValueSetProvider.getInstance().getEmptyValueSet() : this.values);
    }

    public ResultBuilder setValues(ValueSet values) {
        this.values = values;
        return this;
    }

    /**
     * Keeps the values passed to build and never changes them afterwards.
     */
    private final static class ResultImpl implements Result {
        private final boolean success;
        private final int code;
        private final String message;
        private final ValueSet values;

        @Override
        public int code() {
            return this.code;
        }

        @Override
        public boolean isSuccess() {
            return this.success;
        }

        @Override
        public String message() {
            return this.message;
        }

        @Override
        public ValueSet values() {
            return this.values;
        }

        private ResultImpl(boolean success, int code, String message, ValueSet values) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.values = values;
        }
    }
}
