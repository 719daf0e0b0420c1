package com.taltara.common.dynamodb.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.lang.Nullable;

/**
 * The metadata of one DynamoDB page: its size, the most items that the query asked for.
 */
public class DynamoDbPageMetadata {

  private final long size;

  @JsonCreator
  public DynamoDbPageMetadata(@JsonProperty("size") final long size) {
    this.size = size;
  }

  public long getSize() {
    return this.size;
  }

  @Override
  public boolean equals(@Nullable final Object obj) {
    return obj != null && this.getClass().equals(obj.getClass())
        && this.size == ((DynamoDbPageMetadata) obj).size;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(this.size);
  }
}
