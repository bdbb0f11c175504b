package com.google.firebase.storage;

/** Stand-in for the Storage StorageMetadata: the content type. */
public class StorageMetadata {
    /**
     * This stub makes the content type a public field, while Firebase's class exposes it through
     * getContentType().
     */
    public String contentType;

    public static class Builder {
        private final StorageMetadata metadatos = new StorageMetadata();

        public Builder setContentType(String tipo) {
            metadatos.contentType = tipo;
            return this;
        }

        public StorageMetadata build() {
            return metadatos;
        }
    }
}
