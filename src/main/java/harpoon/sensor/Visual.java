/*
 * Visual sighting sensor for a naval wargame: it decides whether its unit can see a target and
 * fills contact data from what it sees. inDetectionZone screens a target in this order: submarine
 * exposure, then range against rangeSurface or rangeAir, then the sensor's arc, then testLOS. The
 * range fields are set once from visualLineOfSightTable when the sensor is built. The four
 * *Detection methods each pick a row and a column of a visibility table from the sizes of the
 * sensor's unit and the target. Three of them scale the result by meteorological visibility.
 * detectsContact hands the final decision to the target's visualDetection, passing this sensor.
 */
package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.unit.Aircraft;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;
import harpoon.zutil.Util;

public class Visual extends Sensor
{
  /**
   * Both ranges are in the units of visualLineOfSightTable; inDetectionZone compares them with
   * distances passed through Util.meterToNautic. The setters can overwrite them after
   * construction.
   */
  protected double rangeAir, rangeSurface;
  // rows: observer index, columns: target index
  private final double[][] visualLineOfSightTable =
  {
    { 20, 17, 16,  2 }, // STI

    { 17, 15, 13,  2 }, // STM

    { 16, 13, 11,  2 }, // STF

    { 11,  8,  6,  1 }, // PSI

    { 25, 19, 14,  3 }, // A

    {  5,  5,  3, 1.5 }, // SS

  };

  //DG DD FL LC CS PP VSS
  private final double[][] surfaceToSurfaceVisibility =
  {
    { 40, 38, 36, 32, 28, 26, 22 }, //DG

    { 38, 36, 34, 30, 26, 24, 20 }, //DD

    { 36, 37, 32, 28, 24, 25, 18 }, //FL

    { 32, 30, 28, 24, 20, 18, 14 }, //LC

    { 29, 27, 25, 21, 17, 15, 11 }, //CS

    { 27, 25, 23, 19, 15, 13,  9 }, //PP

    {  4,  4,  4,  4,  4,  4,  2 }, //VSS
  };

  //H M
  private final double[][] surfaceToAirVisibility =
  {
    {4,8},

    {3.5,7},

    {3,6.5},

    {3,5.5},

    {2.5,5},

    {2,4},

    {1.5,3},

    {1,2.5},

    {1,1.5},

    {0.5,1},

    {0.5,0.5},

    {0.5,0.5},
  };

  //P A
  private final double[][] airToAirVisibility =
  {
    {4,8},

    {3.5,7},

    {3,6.5},

    {3,5.5},

    {2.5,5},

    {2,4},

    {1.5,3},

    {1,2.5},

    {1,1.5},

    {0.5,1},

    {0.5,0.5},

    {0.5,0.5},
  };

  //DG  DD  FL  LC  CS  PP  VSS
  private final double[][] airToSurfaceVisibility =
  {
    {52,48,44,38,30,27,6},

    {46,44,40,34,27,24.5,5},

    {42,38,44,30.5,24,22,4.5},

    {36,34,35,26.5,21,19,4},

    {31,29,31,23,18,16.5,3.5},

    {26,24,26.5,19,15,14,3},

    {21,19,22,15,12,11,2.5},

    {15.5,14.5,17.5,11.5,9,8,2},

    {10.5,9.5,13,7.5,6,5.5,1.5},

    {5.5,5,4.5,4,3,2.5,1},

    {2.5,2.5,2,2,1.2,1.5,0.5},

    {1,1,1,1,0.5,0.5,0.3},
  };

  /**
   * Exposed only through getVisualDetectionChance, which returns this same array rather than a
   * copy, so a caller that writes to it changes it for this sensor.
   */
  private final double[][] visualDetectionChance =
  {
    //25 / 30 / 29 / 15 / Sub
    {52, 49.5, 44.5, 38.5, 35.5 }, //5000000 kg
     
    {48, 45.5, 41.5, 35.5, 32.5 }, //4500000 kg
      
    {46, 43.5, 39.5, 34, 31 },        //4000000 kg
     
    {44, 42, 38, 32.5, 30 },         //3500000 kg

    {42, 40, 36, 31, 28.5 },        //3000000 kg

    {40, 38, 34.5, 30, 27 },        //2500000 kg
     
    {38, 36, 32.5, 28, 26 },        //2000000 kg

    {36, 34, 31, 26.5, 24.5 },    //1750000 kg

    {35, 33, 30, 26, 24 },         //1500000 kg

    {34, 32.5, 29, 25, 23 },        //1250000 kg

    {32.5, 31, 28, 24, 22 },        //1000000 kg

    {32, 30.5, 27.5, 23.5, 22.5 }, //950000 kg

    {31, 29.5, 26.5, 23, 21.5 },   //900000 kg

    {30.5, 29, 26, 22.5, 21 },      //850000 kg

    {30, 28.5, 25.5, 22, 20.5 },    //800000 kg

    {29, 27.5, 25, 21.5, 19.5 },   //750000 kg

    {28, 26.5, 24, 20.5, 19 },      //700000 kg

    {27, 25.5, 23, 20, 18.5 },      //650000 kg

    {26.5, 25, 23, 19.5, 18 },      //600000 kg

    {26, 24.5, 22.5, 19, 17.5 },   //550000 kg

    {25.5, 24, 22, 19, 17 },        //500000 kg

    {25, 24, 21.5, 18.5, 17 },      //495000 kg

    {24.5, 23.5, 21, 18, 16.5 },   //490000 kg

    {24, 23, 20.5, 17.5, 16.5 },   //485000 kg

    {23.5, 22.5, 20, 17.5, 16 },   //480000 kg

    {23, 22, 20, 17, 15.5 },        //475000 kg

    {22.5, 21.5, 19.5, 16.5, 15.5 }, //470000 kg

    {22, 21, 19, 16.5, 15 },        //465000 kg

    {21.5, 20.5, 18.5, 16, 14.5 }, //460000 kg

    {21, 20, 18, 15.5, 14.5 },      //455000 kg

    {20.5, 19.5, 17.5, 15, 14 },   //450000 kg

    {20, 19, 17, 15, 13.5 },        //445000 kg

    {19.5, 18.5, 17, 14.5, 13.5 }, //440000 kg

    {19, 18, 16.5, 14, 13 },        //435000 kg

    {18.5, 17.5, 16, 13.5, 12.5 }, //430000 kg

    {18, 17, 15.5, 13.5, 12 },      //425000 kg

    {17, 16, 14.5, 12.5, 11.5 },   //420000 kg

    {16.5, 15.5, 14, 12, 11 },     //415000 kg

    {16, 15, 14, 12, 11 },          //410000 kg

    {15.5, 14.5, 13.5, 11.5, 10.5 }, //405000 kg

    {15, 14.5, 13, 11, 10 },        //400000 kg

    {14.5, 14, 12.5, 11, 10 },      //395000 kg

    {14, 13.5, 12, 10.5, 9.5 },     //390000 kg

    {13.5, 13, 11.5, 10, 9.5 },     //385000 kg

    {13, 12.5, 11, 9.5, 9.0 },     //380000 kg

    {12.5, 12, 11, 9.5, 8.5 },     //375000 kg

    {12, 11.5, 10.5, 9, 8 },        //370000 kg

    {11.5, 11, 10, 8.5, 7.5 },      //365000 kg

    {11, 10.5, 9.5, 8, 7.5 },       //360000 kg

    {10.5, 10, 9, 8, 7 },           //355000 kg

    {10, 9.5, 8.5, 7.5, 7 },        //350000 kg

    {9.5, 9, 8, 7, 6.5 },           //345000 kg

    {9, 8.5, 7.5, 6.5, 6 },         //340000 kg

    {8.5, 8, 7.5, 6.5, 6 },         //335000 kg

    {8, 7.5, 7, 6, 5.5 },           //330000 kg

    {7.5, 7, 6.5, 5.5, 5 },         //325000 kg

    {7, 6.5, 6, 5.5, 5 },           //320000 kg

    {6.5, 6, 5.5, 5, 4.5 },         //315000 kg

    {6, 5.5, 5, 4.5, 4 },           //310000 kg

    {5.5, 5, 4.5, 4, 3.5 },         //305000 kg

    {5, 4.5, 4, 3.5, 3},            //300000 kg

    {4.5, 4, 3.5, 3, 2.5 },         //295000 kg

    {4, 3.5, 3, 2.5, 2 },           //290000 kg

    {3.5, 3, 2.5, 2, 1.5 },         //285000 kg

    {3, 2.5, 2, 1.5, 1 },           //280000 kg

    {2.5, 2, 1.5, 1, 0.5 },         //275000 kg

    {2, 1.5, 1, 0.5, 0.3},          //270000 kg

    {1.5, 1.5, 1, 0.5, 0.3 },       //265000 kg

    {1, 1, 1, 0.5, 0.3 },           //260000 kg

    {0.5, 0.5, 0.5, 0.5, 0.3 },     //255000 kg
  };

  /**
   * typeOfObserver must be 0 to 5, a row of visualLineOfSightTable, or determineRange throws.
   */
  public Visual(Unit u, Meterology met, String type, String name, int typeOfObserver, int positioning, int arc, int gen, String ioc)
  {
    // The sensor's unit and meteorology are held by the superclass; this class reads them as unit
    // and meterology.
    super(u, met, type, name, "VS", 34, positioning, arc, gen, ioc);
    // Ranges are filled before any detection call can read them; an observer index outside 0 to 5
    // throws ArrayIndexOutOfBoundsException here and no sensor is built.
    this.determineRange(typeOfObserver);
    // State 1 is the value inFunction tests, so a new visual sensor is working at once.
    this.state = 1;
    this.status = "Observed";
  }

  public double getRangeSurface()
  {
    return this.rangeSurface;
  }

  public double getRangeAir()
  {
    return this.rangeAir;
  }

  @Override
  public Meterology getMeterology()
  {
    return this.meterology;
  }

  public double[][] getVisualDetectionChance()
  {
    return this.visualDetectionChance;
  }

  /**
   * The sensor has no standby mode and reports none.
   */
  @Override
  public boolean inStandBy()
  {
    return false;
  }

  @Override
  public boolean intermediate(Contact c, int fAccel)
  {
    return false;
  }

  public void setRangeSurface(double newRS)
  {
    this.rangeSurface = newRS;
  }

  public void setRangeAir(double newRA)
  {
    this.rangeAir = newRA;
  }

  @Override
  public void setMeterology(Meterology nM)
  {
    this.meterology = nM;
  }

  /**
   * rangeSurface is the first column of the observer's row, so typeOfObserver 4 gives 25; rangeAir
   * is always the first column of row 5, whatever the observer.
   */
  private void determineRange(int typeOfObserver)
  {
    double[][] table;

    table = this.visualLineOfSightTable;
    this.rangeSurface = table[typeOfObserver][0];
    this.rangeAir = table[5][0];
  }

  /**
   * Always 0; visual range is taken from the range fields and tables, not from this method.
   */
  @Override
  public double computRangeDetection(Plateform p)
  {
    return 0;
  }

  /**
  * Checks the line of sight between observer o and target t,
  * using the observer row and target column of the line of sight table.
  */
  protected boolean testLOS(Unit o, Unit t)
  {
    boolean res = true;
    // ind keeps its start value 3 only when the target is neither ship, submarine nor aircraft;
    // jnd is set on every branch below.
    int ind = 3, jnd = 0;
    Ship sh;
    Submarine su;
    Aircraft ac;

    if (o instanceof Ship)
    {
      sh = (Ship)o;

      // Displacement bands: 18000 and above gives 0, more than 5500 gives 1, more than 350 gives
      // 2, and 350 or less gives 0. For example 8000 gives 1, 2000 gives 2 and 20000 gives 0.
      if (sh.getShipData().getDisplacement() < 18000)
      {
        if (sh.getShipData().getDisplacement() > 5500)
        {
          jnd = 1;
        }
        else if (sh.getShipData().getDisplacement() > 350)
        {
          jnd = 2;
        }
        else
        {
          jnd = 0;
        }
      }
      else
      {
        jnd = 0;
      }
    }
    else if (o instanceof Submarine)
    { 
      su = (Submarine)o;

      // Only a depth above 0 and at most 12 with the periscope extended counts as periscope row 3;
      // any other depth, including 0, uses row 2.
      if ((su.getDepth() > 0) && (su.getDepth() <= 12) && su.isPeriscopeMastExtended())
      {
        jnd = 3; // Periscope
      }
      else
      {
        jnd = 2; // Surface
      }
    }
    else if (o instanceof Aircraft)
    {
      jnd = 4;
    }
    else
    {
      jnd = 5;
    }

    // The target column uses the same displacement bands as the observer row, so an 8000 ship
    // target lands in column 1.
    if (t instanceof Ship)
    {
      sh = (Ship)t;

      if (sh.getShipData().getDisplacement() < 18000)
      {
        if (sh.getShipData().getDisplacement() > 5500)
        {
          ind = 1;
        }
        else if (sh.getShipData().getDisplacement() > 350)
        {
          ind = 2;
        }
        else
        {
          ind = 0;
        }
      }
      else
      {
        ind = 0;
      }
    }
    else if (t instanceof Submarine)
    {
      su = (Submarine)t;
      // This mirrors the observer test: only depth above 0 and up to 12 with the periscope
      // extended gives column 3 here.
      if ((su.getDepth() <= 0) || (su.getDepth() > 12) || !su.isPeriscopeMastExtended())
      {
        ind = 2; // Surface
      }
      else
      {
        ind = 3; // Periscope
      }
    }
    else
    {
      if (t instanceof Aircraft)
      {
        ac = (Aircraft)t;

        // Any size string other than the four named ones falls back to column 0, as Large does.
        if (ac.getSize().equals("Large"))
        {
          ind = 0;
        }
        else if (ac.getSize().equals("Medium"))
        {
          ind = 1;
        }
        else if (ac.getSize().equals("Small"))
        {
          ind = 2;
        }
        else if (ac.getSize().equals("VSmall"))
        {
          ind = 3;
        }
        else
        {
          ind = 0;
        }
      }
    }

    // Distance from observer to target, converted by Util.meterToNautic so it matches the table's
    // scale.
    double distObserver = Util.meterToNautic(o.getPosition().distanceToAsDouble(t.getPosition()));

    // The test is strict, so a target exactly at the table distance is out of sight. Example: an
    // aircraft observer (row 4) and an 8000 ship target (column 1) read 19, so 15 passes and 19
    // fails.
    if (this.visualLineOfSightTable[jnd][ind] > distObserver)
    {
      res = true;
    }
    else
    {
      res = false;
    }

    return res;
  }

  @Override
  public boolean inDetectionZone(Unit t)
  {
    boolean res = false;

    // test le niveau du sous-marin
    if (t instanceof Submarine)
    {
      // A submarine with level above 0 is only visible while at least one mast is extended and its
      // depth is at most 12; otherwise it is rejected before any range test.
      if (t.getLevel() > 0)
      {
        Submarine sub = (Submarine)t;
        if ((sub.getNbrMastExtended() <= 0) || (sub.getDepth() > 12))
        {
          return false;
        }
      }
    }

    // Naval targets are checked against rangeSurface and aircraft against rangeAir; a target of
    // neither kind skips the range check.
    double dist = Util.meterToNautic(this.unit.getPosition().distanceToAsDouble(t.getPosition()));
    // test la distance pour une cible navale
    if ((t instanceof NavalPlateform) && (dist > this.rangeSurface))
    {
      return false;
    }
    // test la distance pour une cible aerienne
    if ((t instanceof Aircraft) && (dist > this.rangeAir))
    {
      return false;
    }

    // test l'arc de detection

    double oBearing = (double)this.unit.getPosition().bearingTo(t.getPosition());
    // The cast assumes the sensor's unit is a Plateform; otherwise a ClassCastException is thrown.
    double oHeading = (double)((Plateform)this.unit).getHeading();

    // The arc's two edges are its axis plus the unit's heading, minus and plus half the arc width.
    // When the right edge is numerically larger than the left, the arc crosses the wrap point and
    // the bearing must lie at or above the right edge or at or below the left. For example, with
    // edges 330 and 10 a bearing of 355 passes and 180 fails. A full 360 arc passes every bearing.
    double rightDetection = Util.normalizeAngle(this.detectionArc.getAxi() + oHeading - this.detectionArc.getArc() / 2.0);
    double leftDetection = Util.normalizeAngle(oHeading + this.detectionArc.getAxi() + this.detectionArc.getArc() / 2.0);
    if (this.detectionArc.getArc() == 360D)
    {
      res = true;
    }
    else if ((rightDetection > leftDetection) && ((oBearing >= rightDetection) || (oBearing <= leftDetection)))
    {
      res = true;
    }
    else if ((leftDetection > rightDetection) && (oBearing >= rightDetection) && (oBearing <= leftDetection))
    {
      res = true;
    }
    else
    {
      return false;
    }

    // Passing the arc only avoids the early false; the answer is the line-of-sight result, not
    // res.
    return testLOS(this.unit, t);
  }

  @Override
  public boolean inFunction()
  {
    // Working only in state 1, the value the constructor sets.
    boolean res = (this.getState() == 1);

    return res;
  }

  @Override
  public void firstData(Contact c)
  {
    double oBearing = 0.0;
    float tHeading = 0;
    String tPosture = "";
    // The target must be a Plateform for the heading cast, and posture records the side of the
    // target's player.
    Unit t = c.getUnit();

    oBearing = (double)this.unit.getPosition().bearingTo(t.getPosition());
    tHeading = ((Plateform)t).getHeading();
    tPosture = t.getPlayer().getSide();

    c.setBearing(oBearing);
    c.setHeading(tHeading);
    c.setPosture(tPosture);
  }

  /**
   * The target decides, and can call back into this sensor's detection tables and meteorology.
   */
  @Override
  public boolean detectsContact(GameLoop df, Unit t, Contact c)
  {
    return t.visualDetection(df, c, this);
  }

  /**
   * Refreshes bearing, heading and posture the same way firstData does, whatever the time argument
   * holds.
   */
  @Override
  public void updateData(Contact c, long cT)
  {
    double oBearing = 0.0;
    float tHeading = 0;
    String tPosture = "";
    Unit t = c.getUnit();

    oBearing = (double)this.unit.getPosition().bearingTo(t.getPosition());
    tHeading = ((Plateform)t).getHeading();
    tPosture = t.getPlayer().getSide();

    c.setBearing(oBearing);
    c.setHeading(tHeading);
    c.setPosture(tPosture);
  }

  public double surfaceToSurfaceDetection(Unit tt)
  {
    double tDetectionValue = 0;
    int tIndex = 0, oIndex = 0;

    // A submerged submarine takes column 6 with more than one mast up, otherwise column 5. Any
    // other target must be a NavalPlateform and uses its sizeInIndex.
    if (tt instanceof Submarine && tt.getLevel() > 0)
    {
      if (((Submarine)tt).getNbrMastExtended() > 1)
      {
        tIndex = 6; //VS
      }
      else
      {
        tIndex = 5; // S
      }
    }
    else
    {
      tIndex = ((NavalPlateform)tt).sizeInIndex();
    }

    // The sensor's unit must be a NavalPlateform; its sizeInIndex selects the row, so the index
    // must stay within 0 to 6.
    oIndex = ((NavalPlateform)this.getUnit()).sizeInIndex();

    // Lower visibility raises the value: table 40 at visibility 50 gives 80. Visibility 0 gives
    // positive infinity, since the division is in double arithmetic.
    tDetectionValue = this.surfaceToSurfaceVisibility[oIndex][tIndex] * (100.0 / this.meterology.getVisibility());

    return tDetectionValue;
  }

  public double surfaceToAirDetection(Unit tt)
  {
    double tDetectionValue = 0;
    int tIndex = 0, oIndex = 0;
    Plateform t = (Plateform)tt;

    // The observer's sizeInIndex is used as a row of the 12-row surfaceToAirVisibility table.
    oIndex = ((NavalPlateform)this.getUnit()).sizeInIndex();
    // Small and VSmall targets take column 0; every other size string takes column 1.
    tIndex = t.getSize().equals("Small") || t.getSize().equals("VSmall") ? 0 : 1;
    tDetectionValue = this.surfaceToAirVisibility[oIndex][tIndex] * (100.0 / this.meterology.getVisibility());

    return tDetectionValue;
  }

  public double airToSurfaceDetection(Unit tt)
  {
    double tDetectionValue = 0;
    int tIndex = 0, oIndex = 0;

    // Targets choose columns exactly as in surfaceToSurfaceDetection.
    if (tt instanceof Submarine && tt.getLevel() > 0)
    {
      if (((Submarine)tt).getNbrMastExtended() > 1)
      {
        tIndex = 6; //VS
      }
      else
      {
        tIndex = 5; // S
      }
    }
    else
    {
      tIndex = ((NavalPlateform)tt).sizeInIndex();
    }

    Aircraft a = (Aircraft)unit;

    // Only rows 0 and 1 of airToSurfaceVisibility are reachable: 0 for a Small or VSmall aircraft,
    // 1 for any other size.
    oIndex = a.getSize().equals("VSmall") || a.getSize().equals("Small") ? 0 : 1;

    // Returned as the raw table cell, with no visibility factor applied.
    tDetectionValue = this.airToSurfaceVisibility[oIndex][tIndex];

    return tDetectionValue;
  }

  public double airToAirDetection(Unit tt)
  {
    double tDetectionValue = 0;
    int tIndex = 0, oIndex = 0;
    Plateform t = (Plateform)tt;

    // Observer and target each map to 0 for Small or VSmall and to 1 otherwise, so only the top
    // two rows of airToAirVisibility are read.
    oIndex = ((Plateform)this.unit).getSize().equals("VSmall") || ((Plateform)this.unit).getSize().equals("Small") ? 0 : 1;
    tIndex = t.getSize().equals("Small") || t.getSize().equals("VSmall") ? 0 : 1;

    // Scaled like the surface tables: cell 8 at visibility 200 gives 4.
    tDetectionValue = this.airToAirVisibility[oIndex][tIndex] * (100.0 / this.meterology.getVisibility());

    return tDetectionValue;
  }
}
