package com.dralanor.scratch.core.error;

/**
 * An API error that names, in its source, the request field it is about.
 */
public class FieldError extends ApiError {
    private final Source source;

    public FieldError(int code, String status, Source source, String title) {
        super(code, title);
        this.source = source;
    }

    public Source getSource() {
        return source;
    }

    /**
     * Where the error points: a JSON pointer into the request body, or a query parameter.
     */
    public static class Source {
        private final String pointer;
        private final String parameter;

        public Source(String pointer, String parameter) {
            this.pointer = pointer;
            this.parameter = parameter;
        }

        public String getPointer() {
            return pointer;
        }
    }
}
